package solvevia.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import solvevia.data.DataManager;
import solvevia.data.DataTable;
import solvevia.misc.AttributeConfig;
import solvevia.misc.PanelUtil;

/**
 * One row of the config dialog: the attribute of a numeric config and its current range.
 */
public class VNumberConfigPanel extends JPanel
{
	/*---------------------------------------------------------------*
	 * private data
	 *---------------------------------------------------------------*/

	private static final long serialVersionUID = 4515961440206833590L;

	/** Attribute index of each combo box entry, -1 for "none". */
	private final List<Integer> attributes
		= new ArrayList<Integer>();

	private final JComboBox<String> comboBox
		= new JComboBox<String>();
	// A focus change commits the shown text, so the format keeps enough digits.
	private final JFormattedTextField minField
		= new JFormattedTextField(new DecimalFormat("0.0#########"));
	private final JFormattedTextField maxField
		= new JFormattedTextField(new DecimalFormat("0.0#########"));

	private final DataManager     dataManager;
	private final DataTable       dataTable;
	private final AttributeConfig config;

	/*---------------------------------------------------------------*
	 * public methods
	 *---------------------------------------------------------------*/

	/** Constructor. */
	public VNumberConfigPanel(
		final DataManager dataManager, final AttributeConfig config,
		final String caption
	){
		this.dataManager = dataManager;
		this.dataTable   = dataManager.getDataTable();
		this.config      = config;

		setLayout(new GridBagLayout());
		final GridBagConstraints constraints
			= PanelUtil.getHorizontalConstraints();

		// attribute choice

		attributes.add(-1);
		// Entry 0 is "none", matching the -1 above, so combo and list indices line up.
		comboBox.addItem("none");
		// Only numeric attributes can be chosen.
		for(int i = 0; i < dataTable.getAttributeCount(); ++i)
			if(Number.class.isAssignableFrom(dataTable.getAttributeType(i)))
			{
				attributes.add(i);
				comboBox.addItem(dataTable.getAttributeName(i));
			}

		// The listeners are added after presetting, so opening the dialog keeps the current range.
		comboBox.setSelectedIndex(attributes.indexOf(config.getAttribute()));
		minField.setValue(config.getCurrentMin());
		maxField.setValue(config.getCurrentMax());
		minField.setColumns(8);
		maxField.setColumns(8);

		comboBox.addActionListener(new AttributeListener());
		// Fires on a committed value only, not on each keystroke.
		minField.addPropertyChangeListener("value", new RangeListener(true));
		maxField.addPropertyChangeListener("value", new RangeListener(false));

		// assemble

		add(new JLabel(caption), constraints);
		add(comboBox, constraints);
		add(minField, constraints);
		add(maxField, constraints);
	}

	/*---------------------------------------------------------------*
	 * private classes
	 *---------------------------------------------------------------*/

	private class AttributeListener implements ActionListener
	{
		/** {@inheritDoc} */
		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// The "none" entry passes -1 to init.
			config.init(dataTable, attributes.get(comboBox.getSelectedIndex()));

			// The fields show the range of the new attribute.
			minField.setValue(config.getCurrentMin());
			// These calls also reach the RangeListeners, which write the same values back and fire
			// updates of their own.
			maxField.setValue(config.getCurrentMax());
			dataManager.fireUpdateListeners();
		}
	}

	/** Sets the end of the range that its field shows. */
	private class RangeListener implements PropertyChangeListener
	{
		private final boolean min;

		RangeListener(final boolean min)
		{
			this.min = min;
		}

		/** {@inheritDoc} */
		@Override
		public void propertyChange(final PropertyChangeEvent e)
		{
			// The decimal format parses to Long or Double, so the value is read through Number.
			final double value = ((Number)e.getNewValue()).doubleValue();
			if(min)
				config.setCurrentMin(value);
			else
				config.setCurrentMax(value);

			// The views redraw with the new range.
			dataManager.fireUpdateListeners();
		}
	}
}

package solvevia.misc;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Utilities that help in working with Swing panels.
 *
 */
public class PanelUtil {

  /**
   * Gets constraints to create a horizontal layout with
   * {@link java.awt.GridBagLayout}.
   * @return Predefined constraints.
   */
  public static GridBagConstraints getHorizontalConstraints() {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.BOTH;
    // A RELATIVE gridx with gridy fixed at 0 places each added component to the right of the
    // previous one in a single row.
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridy = 0;
    // A 5-pixel gap on every side leaves 10 pixels between neighbouring components.
    gbc.insets = new Insets(5, 5, 5, 5);

    return gbc;
  }

  /**
   * Gets constraints to create a vertical layout with
   * {@link java.awt.GridBagLayout}.
   * @return Predefined constraints.
   */
  public static GridBagConstraints getVerticalConstraints() {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridx = 0;
    // A RELATIVE gridy with gridx fixed at 0 stacks the components in one column.
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.insets = new Insets(5, 5, 5, 5);

    return gbc;
  }
}

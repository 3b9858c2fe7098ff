package solvevia.data;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import solvevia.event.UpdateMixin;

/**
 * Selects a fixed set of elements; its update listeners are held by the mixin.
 */
public class ElementSelection extends UpdateMixin implements DataSelection {

    private Set<DataElement> elements;

    /**
     * Duplicate arguments collapse into one entry; with no arguments the selection selects no
     * element.
     */
    public ElementSelection(DataElement... elements) {
        this.elements = new HashSet<>(Arrays.asList(elements));
    }

    @Override
    public boolean isSelected(DataElement element) {
        return elements.contains(element);
    }
}

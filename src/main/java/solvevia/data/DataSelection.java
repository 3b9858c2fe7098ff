/*
 * Defines a filter predicate over DataElements that also announces its changes.
 */
package solvevia.data;

import solvevia.event.UpdateEmitter;

public interface DataSelection extends UpdateEmitter {
    boolean isSelected(DataElement element);
}

package solvevia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import solvevia.data.DataParser;
import solvevia.data.DataTable;

/** Test data and lookups shared by the tests. */
public class Fixtures {

    /** A string column, then the numeric columns a, b and c. */
    public static final String CSV = "\"name\",\"a\",\"b\",\"c\"\n"
            + "\"p\",0,0.5,10\n"
            + "\"q\",5,1.5,20\n"
            + "\"r\",10,2.5,30\n";

    public static DataTable table(String csv) {
        // Bad input throws IllegalArgumentException from the parser, which the parser tests rely
        // on.
        return DataParser.parse(
                new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)));
    }

    /** Every component of the type below the container, in layout order. */
    public static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth first: a matching container comes before its own children.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(find((Container) c, type));
        }
        return found;
    }

    /** A private field of an object, for state that only a dialog or a paint sets. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // Looks only in the owner's own class, not in its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Waits up to ten seconds for a dialog to show. */
    public static JDialog showingDialog() throws InterruptedException {
        // 200 tries of 50 ms each make the ten seconds.
        for (int i = 0; i < 200; i++) {
            // The first showing dialog is returned, whichever window owns it.
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog showed");
    }
}

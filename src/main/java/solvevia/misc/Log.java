package solvevia.misc;

import java.io.PrintStream;
import java.util.Objects;

/**
 * A simple logger that allows to suppress error and debug messages.
 *
 */
public class Log {

  /** Should err() print messages? */
  public static final boolean PRINT_ERR = true;

  /** Should wrn() print messages? */
  public static final boolean PRINT_WRN = true;

  /** Should inf() print messages? */
  public static final boolean PRINT_INF = true;


  /** Stream to print to. */
  private static PrintStream stream;


  static {
    // By default the log goes to System.err; setStream() redirects it.
    stream = System.err;
  }

  /**
   * Prints error message to the stream.
   * @param msg Message to print.
   */
  public static void err(String msg) {
    // The PRINT flags are final constants, so they can only be changed by editing this source.
    if (PRINT_ERR) {
      stream.println("ERR [" + getCallerName() + "] " + msg);
    }
  }

  /**
   * Prints warning message to the stream.
   * @param msg Message to print.
   */
  public static void wrn(String msg) {
    if (PRINT_WRN) {
      stream.println("WRN [" + getCallerName() + "] " + msg);
    }
  }

  /**
   * Prints information message to the stream.
   * @param msg Message to print.
   */
  public static void inf(String msg) {
    if (PRINT_INF) {
      stream.println("INF [" + getCallerName() + "] " + msg);
    }
  }

  /**
   * Sets stream to print logs to. By default stream equals to
   * {@link System#err}.
   * @param s New stream.
   * @throws NullPointerException If <code>s</code> is <code>null</code>.
   */
  public static void setStream(PrintStream s) {
    Objects.requireNonNull(s);

    stream = s;
  }

  /**
   * Stream used to print logs to.
   * @return Current stream.
   * @see #setStream(PrintStream)
   */
  public static PrintStream getStream() {
    return stream;
  }

  /**
   * Gets name of the class and method that called logger.
   * @return Name of the caller.
   */
  private static String getCallerName() {
    try {
      // Frame 0 is this method, frame 1 is err, wrn or inf, and frame 2 is their caller. This
      // holds only while the public methods call this one directly. Some JVMs may return a shorter
      // trace; the catch then yields "?".
      StackTraceElement ste = new Throwable().getStackTrace()[2];
      // Keeps only the simple class name, e.g. "solvevia.misc.Log" becomes "Log".
      String[] parts = ste.getClassName().split("\\.");
      String theClass = parts[parts.length - 1];
      String theMethod = ste.getMethodName();
      return theClass + '.' + theMethod;
    } catch (Throwable t) {
      return "?";
    }
  }
}

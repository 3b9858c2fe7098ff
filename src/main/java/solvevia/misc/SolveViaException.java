package solvevia.misc;

/**
 * Runtime exception that is thrown by various parts of the library.
 * Serves to differentiate between SolveVia and standard Java exceptions.
 *
 */
public class SolveViaException extends RuntimeException {

  /** This value is used for serialization. */
  private static final long serialVersionUID = 8665013899241107456L;

  /**
   * Creates a new exception without a message.
   */
  public SolveViaException() {
    // Extending RuntimeException keeps this unchecked, so no throws clause is needed. Catching
    // SolveViaException also catches its subclasses.
    super();
  }

  /**
   * Creates a new exception with a message.
   * @param message Message of the exception.
   */
  public SolveViaException(String message) {
    super(message);
  }

  /**
   * Creates a new exception with a reason.
   * @param cause Reason of the exception.
   */
  public SolveViaException(Throwable cause) {
    // With only a cause, the message becomes the cause's toString(), or null for a null cause.
    super(cause);
  }

  /**
   * Creates a new exception with a message and a reason.
   * @param message Message of the exception.
   * @param cause Reason of the exception.
   */
  public SolveViaException(String message, Throwable cause) {
    super(message, cause);
  }
}

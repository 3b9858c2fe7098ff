package solvevia.misc;

/**
 * Runtime exception that is not thrown by the business logic of the library,
 * but rather shows some bug.
 *
 */
public class UncheckedException extends SolveViaException {

  /** This value is used for serialization. */
  private static final long serialVersionUID = 5038081484365971366L;

  /**
   * Creates a new exception without a message.
   */
  public UncheckedException() {
    // Being a subclass of SolveViaException, this is also caught by handlers for SolveViaException,
    // and it is unchecked, so methods need not declare it.
    super();
  }

  /**
   * Creates a new exception with a message.
   * @param message Message of the exception.
   */
  public UncheckedException(String message) {
    super(message);
  }

  /**
   * Creates a new exception with a reason.
   * @param cause Reason of the exception.
   */
  public UncheckedException(Throwable cause) {
    // With only a cause, the message becomes the cause's toString(), or null for a null cause.
    super(cause);
  }

  /**
   * Creates a new exception with a message and a reason.
   * @param message Message of the exception.
   * @param cause Reason of the exception.
   */
  public UncheckedException(String message, Throwable cause) {
    super(message, cause);
  }
}

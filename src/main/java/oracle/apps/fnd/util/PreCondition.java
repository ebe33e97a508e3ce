package oracle.apps.fnd.util;

/**
 * Argument and state checks that fail fast.
 */
public class PreCondition
{
  private PreCondition() {}

  public static <T> T assertNotNull(T value)
  {
    return assertNotNull(value, "value is null");
  }

  /** @throws NullPointerException for null */
  public static <T> T assertNotNull(T value, String message)
  {
    if (value == null)
      throw new NullPointerException(message);
    return value;
  }

  public static String assertNotNullOrEmpty(String value)
  {
    return assertNotNullOrEmpty(value, "value is null or empty");
  }

  /** @throws NullPointerException for null, IllegalArgumentException for "" */
  public static String assertNotNullOrEmpty(String value, String message)
  {
    assertNotNull(value, message);
    if (value.isEmpty())
      throw new IllegalArgumentException(message);
    return value;
  }

  /** @throws IllegalArgumentException when the condition is false */
  public static void assertTrue(boolean condition, String message)
  {
    if (!condition)
      throw new IllegalArgumentException(message);
  }

  /** @throws IllegalStateException when the condition is false */
  public static void assertState(boolean condition, String message)
  {
    if (!condition)
      throw new IllegalStateException(message);
  }
}

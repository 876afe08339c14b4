// Stand-in for the maker's lanvarex.rafc library (not served): writes errors to standard error.
package lanvarex.lib.log;

public final class Log {
  private Log() {
  }

  public static void error(String message) {
    System.err.println(message);
  }

  public static void error(String message, Throwable ex) {
    System.err.println(message);
    ex.printStackTrace();
  }
}

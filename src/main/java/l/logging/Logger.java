/*
 * Passes each log message to every LogTree in the volatile loggers array, through the static log
 * method and the shared tree instance. The array starts empty, so logging does nothing until
 * another array is assigned to loggers.
 */
package l.logging;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
  public static final LogTree[] EMPTY_LOGGERS = new LogTree[0];
  private static final List<LogTree> trees = new ArrayList<>();
  public static volatile LogTree[] loggers = EMPTY_LOGGERS;
  public static final LogTree tree = new LogTree() {
    @Override public void log(String message, Object... args) {
      for (LogTree tree : loggers) {
        tree.log(message, args);
      }
    }
  };

  public static void log(String message, Object... args) {
    tree.log(message, args);
  }

  public static abstract class LogTree {
    private final ThreadLocal<String> tag = new ThreadLocal<>();

    public LogTree() {
    }

    public abstract void log(String message, Object... args);
  }
}

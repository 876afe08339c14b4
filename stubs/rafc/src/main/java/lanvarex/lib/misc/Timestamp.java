// Stand-in for the maker's lanvarex.rafc library (not served): a date with a time of day.
package lanvarex.lib.misc;

public class Timestamp extends Date {
  public Timestamp(int year, int month, int day, int hour, int minute) {
    super(year, month, day);
    _hour = hour;
    _minute = minute;
  }

  public int getHour() {
    return _hour;
  }

  public int getMinute() {
    return _minute;
  }

  private final int _hour;
  private final int _minute;
}

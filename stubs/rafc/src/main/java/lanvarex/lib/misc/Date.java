// Stand-in for the maker's lanvarex.rafc library (not served): a calendar date.
package lanvarex.lib.misc;

public class Date {
  /**
   * @param month 1 to 12
   */
  public Date(int year, int month, int day) {
    _year = year;
    _month = month;
    _day = day;
  }

  public int getYear() {
    return _year;
  }

  public int getMonth() {
    return _month;
  }

  public int getDay() {
    return _day;
  }

  private final int _year;
  private final int _month;
  private final int _day;
}

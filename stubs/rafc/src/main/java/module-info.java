/**
 * Stand-in for the maker's module lanvarex.rafc, which is not served: only what lanvarex.ldap calls.
 */
module lanvarex.rafc {
  exports lanvarex.lib.log;
  exports lanvarex.lib.misc;
}

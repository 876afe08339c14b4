module lanvarex.ldap {
  requires transitive spring.ldap.core;
  requires transitive spring.beans;
  requires spring.core;
  requires spring.tx;
  requires transitive spring.context;
  requires spring.aop;
  requires spring.expression;
  requires transitive java.naming;
  requires lanvarex.rafc;

  exports lanvarex.ldap;
}

/**
 * Declares the module and its exports; transitive requirements make Spring LDAP, beans, context
 * and java.naming readable to modules reading this one.
 */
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
  requires org.apache.poi.ooxml;

  exports lanvarex.ldap;
  exports lanvarex.publish.exif.ss;
}

/*
 * Sets one fixed name/value attribute on whatever Element parse receives, replacing any existing
 * attribute of that name.
 */
package com.amazon.identity.auth.device;

import org.w3c.dom.Element;

public class AttributeXmlElement extends XmlConfigParser
{
  private final String name;
  private final String value;

  public AttributeXmlElement(final String name, final String value)
  {
    this.name = name;
    this.value = value;
  }

  @Override
  void parse(final Element element)
  {
    element.setAttribute(this.name, this.value);
  }
}

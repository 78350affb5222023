/*
 * Stand-in for ksoap2's org.ksoap2.serialization.AttributeContainer (ksoap2 is not served by a
 * registry): the base of SoapObject, SoapPrimitive and the generated beans. The code reads and
 * writes no XML attributes through it, so it holds none.
 */
package org.ksoap2.serialization;

public class AttributeContainer {
}

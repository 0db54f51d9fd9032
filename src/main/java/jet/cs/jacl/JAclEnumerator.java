/*
 * Enumerates the values of six Hashtables as one sequence. The tables drain in the order one,
 * three, five, two, four, six.
 */
package jet.cs.jacl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 *  Acl Enumerator
 */
final class JAclEnumerator implements Enumeration
{
	JAcl acl;

	Enumeration elements;
	Enumeration secondElements;
	Enumeration thirdElements;
	Enumeration fourthElements;
	Enumeration fifthElements;
	Enumeration sixthElements;

	JAclEnumerator(JAcl a, Hashtable one, Hashtable two,
	                        Hashtable three, Hashtable four,
	                        Hashtable five, Hashtable six)
	{
		this.acl               = a;
		// Each table must be non-null, since its values enumeration is taken here at construction.
		this.elements          = one.elements();
		this.thirdElements     = three.elements();
		this.fifthElements    = five.elements();
		this.secondElements = two.elements();
		this.fourthElements = four.elements();
		this.sixthElements  = six.elements();
	}

	public boolean hasMoreElements()
	{
		// Reads all six enumerations without holding the acl lock that nextElement takes.
		return ( elements.hasMoreElements() ||
		         thirdElements.hasMoreElements() || 
		         fifthElements.hasMoreElements() ||
		         secondElements.hasMoreElements() || 
		         fourthElements.hasMoreElements() ||
		         sixthElements.hasMoreElements());
	}

	public Object nextElement()
	{
		synchronized (acl)
		{
			// The odd-numbered tables come first: with one={a}, two={b} and three={c} the output
			// is a, c, b.
			if (elements.hasMoreElements())
			{
				return elements.nextElement();
			}
			if (thirdElements.hasMoreElements())
			{
				return thirdElements.nextElement();
			}
			if (fifthElements.hasMoreElements())
			{
				return fifthElements.nextElement();
			}
			if (secondElements.hasMoreElements())
			{
				return secondElements.nextElement();
			}
			if (fourthElements.hasMoreElements())
			{
				return fourthElements.nextElement();
			}
			if (sixthElements.hasMoreElements())
			{
				return sixthElements.nextElement();
			}
			// Reached only after all six enumerations are exhausted.
			throw new NoSuchElementException("Acl Enumerator");
		}
	}
}

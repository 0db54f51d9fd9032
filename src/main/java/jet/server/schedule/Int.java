/*
 * Mutable int holder whose value field is changed in place.
 */
package jet.server.schedule;

class Int

{

	

	int value=0;

	

	Int(int i)

	{

		value=i;

	}

	

}

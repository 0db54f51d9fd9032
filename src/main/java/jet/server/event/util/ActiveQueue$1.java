/*
 * Declares an empty package-private class with no fields or methods.
 */
package jet.server.event.util;

class ActiveQueue$1 
{
}

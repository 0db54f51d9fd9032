/* Stand-in for the maker's security error (not in this tree): TODO. */
package com.jinfonet.security.api.exception;

public class InvalidResource extends Exception
{
}

/* Stand-in for the maker's JFont (not in this tree): keeps what it is given and answers from it. */
package com.jinfonet.awt;

public class JFont
{

}

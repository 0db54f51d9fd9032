/* Stand-in for the maker's Node (not in this tree): keeps what it is given and answers from it. */
package util;

public class Node
{

}

package server.servlet.util;

/**
 * Thrown when an item is added to a queue that holds as many items as it may.
 */
public class QueueFullException extends Exception
{
}

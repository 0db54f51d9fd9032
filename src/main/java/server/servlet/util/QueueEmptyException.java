package server.servlet.util;

/**
 * Thrown when an item is taken from an empty queue.
 */
public class QueueEmptyException extends Exception
{
}

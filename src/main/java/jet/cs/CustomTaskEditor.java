package jet.cs;

/**
 * The editor of a custom task's settings, registered with CustomTaskManager under the task's key.
 */
public interface CustomTaskEditor
{
}

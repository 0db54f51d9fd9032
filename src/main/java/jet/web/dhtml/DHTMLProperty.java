package jet.web.dhtml;

public class DHTMLProperty
{
    protected int maxConcurrent;
    protected int queueSize;

    public int getMaxConcurrent() { return maxConcurrent; }
    public int getQueueSize() { return queueSize; }
    public boolean isRestrictAction(int p0) { return false; }
}

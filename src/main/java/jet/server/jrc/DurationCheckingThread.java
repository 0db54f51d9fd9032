package jet.server.jrc;

public class DurationCheckingThread {
}

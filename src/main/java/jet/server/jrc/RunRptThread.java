package jet.server.jrc;

public class RunRptThread {
}

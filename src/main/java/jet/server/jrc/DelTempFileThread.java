package jet.server.jrc;

public class DelTempFileThread {
}

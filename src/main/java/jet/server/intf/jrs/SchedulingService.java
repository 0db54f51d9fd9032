package jet.server.intf.jrs;

public interface SchedulingService {
}

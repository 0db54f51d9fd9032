package jet.server.api.admin.cfg.logger;

public interface ConfigAppender {
}

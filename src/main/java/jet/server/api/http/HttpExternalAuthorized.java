package jet.server.api.http;

public interface HttpExternalAuthorized {
}

package jet.server.jrc.resource.nls;

public class NLSFontMap implements java.io.Serializable {
}

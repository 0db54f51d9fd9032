package jet.convert;

/**
 * A node of a converted description tree (the report node of a ReportDescriptionInfo, for
 * example); the report model objects that are such nodes are JetObjects.
 */
public interface NodeInfo
{
}

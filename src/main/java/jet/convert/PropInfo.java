package jet.convert;

/**
 * A property whose value a conversion writes out as its text (toString), as the embedded fonts of
 * a report.
 */
public interface PropInfo
{
}

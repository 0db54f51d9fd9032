/* Stand-in for the maker's RenderCheckBox (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderCheckBox extends jet.datastream.render.Render
{

}

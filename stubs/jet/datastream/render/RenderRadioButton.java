/* Stand-in for the maker's RenderRadioButton (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderRadioButton extends jet.datastream.render.Render
{

}

// Stand-in for the engine's input event, handed to a listener with each key typed.
package game.input;

public class InputEvent {
}

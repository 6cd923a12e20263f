package k.c.a.core;

public class EmptyMarker {
}

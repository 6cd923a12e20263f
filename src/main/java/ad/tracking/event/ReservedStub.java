package ad.tracking.event;

public class ReservedStub {
    // Currently, no methods are implemented in this stub implementation.
}

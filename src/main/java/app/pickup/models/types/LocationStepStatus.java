/*
 * States of a location step: idle, being processed, picked up, absent or dropped off.
 */
package app.pickup.models.types;

public enum LocationStepStatus {
    idle,
    currentProcessing,
    Pickedup,
    Absent,
    DroppedOff,
}

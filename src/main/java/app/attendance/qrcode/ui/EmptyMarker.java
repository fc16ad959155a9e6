package app.attendance.qrcode.ui;

/**
 * Marker interface without members.
 */
public interface EmptyMarker {}

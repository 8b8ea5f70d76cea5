package app.flow3

// Result of a suspend call that carries no value; as a device authentication result it is
// DeviceAuthSuccess.
object EmptyResult : DeviceAuthResult

package app.flow3

// Result of a suspend call that carries no value.
object EmptyResult

package errors

/**
 * The type a failed password send/resend's error body is parsed into (SubmitPhoneLambda hands its
 * class to ResponseParser and tags the failure with it); no caller reads a field of it.
 */
class ApiErrorBody

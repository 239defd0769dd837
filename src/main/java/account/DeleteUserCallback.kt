package account

/**
 * Told when a request to delete the user ends.
 */
interface DeleteUserCallback

package app.service

/**
 * The app-wide service that the shared DI container hands out (one instance, AppServices).
 */
interface AppService

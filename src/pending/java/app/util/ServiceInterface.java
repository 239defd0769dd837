package app.util;

/**
 * Interface extending ServiceBase without adding members.
 */
public interface ServiceInterface extends ServiceBase {
}

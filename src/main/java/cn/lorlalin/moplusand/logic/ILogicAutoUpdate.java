/*
 * Exposes one no-argument check() for update checking, returning nothing.
 */
package cn.lorlalin.moplusand.logic;

public interface ILogicAutoUpdate {
	public void check();
}

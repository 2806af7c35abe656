/*
 * Declares an empty interface that has no methods to implement.
 */
package cn.lorlalin.moplusand.logic;

public interface ILogicLocalData{
}

/*
 * Contract for views that do their setup in a separate init() call instead of the constructor.
 */
package com.talnerix.mp1.view.kit;

/**
 * 用于初始化VIEW的小玩意儿~
 *
 *
 */
public interface Initializable {
    public void init();
}

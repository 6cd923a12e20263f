package app.config.update2;

import app.service.Service2;

//
// 抽象基类
//
public abstract class LocalConfigBase extends Service2
{
}

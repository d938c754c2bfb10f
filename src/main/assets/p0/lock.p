lock

false

1000
1000

0
20

0
0
16
16
false
1
1
1
0

0
0
700
700
false
1
1
1
0

false

false

false

point

0
0
0
0
false
1
1
1
0

0
0
0
0
false
1
1
1
0
- Scale -
0
0
18
18
false
2
1
0.3
2
0
1

true
0
0
30
90
false
1
1
1
0

true
0
0
0
360
false
1
1
1
0

false

false

false

3
1
0.2
0.2
1
0

0
0
1
1
false
2
1
0
2
0
1

false
true
false
false
false

pt

zairu3

false

150
150

0
40

0
0
60
60
false
1
1
1
0

0
0
500
500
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
40
40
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
60
140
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
0.4
0.8
1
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
false
false
false
false

pt
